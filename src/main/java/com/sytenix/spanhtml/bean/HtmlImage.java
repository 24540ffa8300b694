package com.sytenix.spanhtml.bean;

import android.text.TextUtils;

import com.sytenix.spanhtml.JsoupUtil;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * @description: the HtmlImage pojo for the img element in the html
 */
public class HtmlImage implements Html{

    /**
     * the image src
     */
    private String src;
    /**
     * the image ratio
     */
    private float ratio = 1.0f;

    public float getRatio() {
        return ratio;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public void parse(l_2 element) {
        // Only a non-empty src is stored, so src stays null when the attribute is missing or
        // blank; ratio is never set here and stays 1.0f unless a caller sets it.
        String src = JsoupUtil.getAttribute(element, "src");
        if(!TextUtils.isEmpty(src)){
            setSrc(JsoupUtil.handleImageSrc(src));
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
