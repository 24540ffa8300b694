/*
 * Builds a list item by running each entry of the list from element.j() through
 * JsoupUtil.parseElement into one shared result list, then passing that list through
 * JsoupUtil.convertList and keeping a single HtmlTextList from it.
 */
package com.sytenix.spanhtml.bean;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.ArrayList;
import java.util.List;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * @description: the HtmlLi pojo for the li element in the html
 */
public class HtmlLi implements Html{

    /**
     * Stays null when parse finds no HtmlTextList, so callers of getTextList must allow for null.
     */
    private HtmlTextList textList;

    public HtmlTextList getTextList() {
        return textList;
    }

    @Override
    public void parse(l_2 element) {
        ArrayList<Html> list = new ArrayList<Html>();
        List<l_2> child = element.j();
        if(child!=null && child.size()>0){
            for (l_2 l:child) {
                JsoupUtil.parseElement(l,null,list);
            }
        }
        // Only the first HtmlTextList after conversion is kept; later ones and results of any
        // other type are dropped.
        list = JsoupUtil.convertList(list);
        if(list!=null && list.size()>0){
            for(Html html:list){
                if(html instanceof HtmlTextList){
                    setTextList((HtmlTextList) html);
                    break;
                }
            }
        }
    }

    public void setTextList(HtmlTextList textList) {
        this.textList = textList;
    }
}
