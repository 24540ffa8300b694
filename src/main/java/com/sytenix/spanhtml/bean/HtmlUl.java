/*
 * Turns a ul element into its raw style attribute and a list of HtmlLi items. Each entry of
 * element.j() goes through JsoupUtil.parseElement into one shared result list, then only the
 * HtmlLi results are kept, in the order they were added, and results of any other type are
 * discarded.
 */
package com.sytenix.spanhtml.bean;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.ArrayList;
import java.util.List;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * @description: the HtmlUl pojo for the ul element in the html
 */
public class HtmlUl implements Html{
    /**
     * the list style values
     * */
    public static final String CIRCLE_STYLE = "circle";
    /**
     * These are known list-style values, but parse stores the raw style attribute and never
     * compares it with them.
     */
    public static final String SQUARE_STYLE = "square";

    private ArrayList<HtmlLi> lis;
    private String style;

    public ArrayList<HtmlLi> getLis() {
        return lis;
    }

    public String getStyle() {
        return style;
    }

    public boolean hasLi(){
        return lis!=null && lis.size()>0;
    }

    @Override
    public void parse(l_2 element) {
        setStyle(JsoupUtil.getAttribute(element,"style"));
        List<l_2> child = element.j();
        ArrayList<Html> list = new ArrayList<Html>();
        if(child!=null && child.size()>0){
            for (l_2 l:child) {
                JsoupUtil.parseElement(l,null,list);
            }

        }
        // Replaced on each call, so after a parse with no HtmlLi results getLis returns an empty
        // list and hasLi returns false.
        setLis(new ArrayList<HtmlLi>());
        if(list.size()>0){
            for(Html html:list){
                if(html instanceof HtmlLi){
                    getLis().add((HtmlLi) html);
                }
            }
        }

    }

    public void setLis(ArrayList<HtmlLi> lis) {
        this.lis = lis;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
