/*
 * Turns an ol element into its raw style attribute and a list of HtmlLi items. Each entry of
 * element.j() goes through JsoupUtil.parseElement into one shared result list, and only the HtmlLi
 * results are kept, in the order they were added; results of any other type are discarded.
 */
package com.sytenix.spanhtml.bean;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.ArrayList;
import java.util.List;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * @description: the HtmlOl pojo for the ol element in the html
 */
public class HtmlOl implements Html{

    /**
     * Null until parse runs; parse always replaces it with a list, which may be empty.
     */
    private ArrayList<HtmlLi> lis;
    /**
     * the style for the ol element
     * */
    private String style;

    public ArrayList<HtmlLi> getLis() {
        return lis;
    }

    public String getStyle() {
        return style;
    }

    /**
     * whethter this ol contains li
     * @return
     */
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
        // A new list is set on every call, so parsing twice does not add to the items from an
        // earlier parse.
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
