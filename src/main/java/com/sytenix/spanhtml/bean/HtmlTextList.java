package com.sytenix.spanhtml.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.sytenix.spanhtml.listener.HtmlListener;

import java.util.ArrayList;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * @description: the HtmlTextList pojo for the list of text and link elements in the html
 */
public class HtmlTextList extends ArrayList<Html> implements Html {

    /**
     * The list is filled by the caller, not from an element, so parse does nothing.
     */
    @Override
    public void parse(l_2 element) {

    }

    /**
     * convert the htmtTextList into speannbaleStringBuilder
     * @param activity
     * @param htmlListener
     * @param isTextView
     * @return
     */
    public SpannableStringBuilder convert(Context activity,HtmlListener htmlListener,boolean isTextView){
        // Returns null rather than an empty builder when the list is empty, so callers must check
        // for null.
        if(!hasContent()){
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Items are appended in list order; anything that is neither HtmlText nor HtmlLink is
        // skipped.
        for (Html html:this) {
            if(html instanceof HtmlText){
                ((HtmlText) html).convert(activity,builder);
            }else if(html instanceof HtmlLink){
                ((HtmlLink) html).convert(activity,builder,htmlListener,isTextView);
            }
        }
        return builder;
    }

    public boolean hasContent(){
        return size() > 0;
    }
}
