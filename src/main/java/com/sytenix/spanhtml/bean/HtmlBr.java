package com.sytenix.spanhtml.bean;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * descript: the HtmlBr pojo for the br element in the html
 */
public class HtmlBr implements Html{
    /**
     * A br carries no attributes or children worth keeping, so parsing records nothing.
     */
    @Override
    public void parse(l_2 element) {

    }
}
