package com.sytenix.spanhtml.bean;

import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean
 * @description: the interface for all type of the element
 */
public interface Html {
    /**
     * parse the element to the target object
     * @param element
     */
    void parse(l_2 element);
}
