package com.sytenix.spanhtml.bean;

import android.text.TextUtils;

import com.sytenix.spanhtml.JsoupUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import k.a.f.a;
import k.a.f.h_2;
import k.a.f.l_2;

/**
 * @className: com.sytenix.spanhtml.bean.
 * @description: the HtmlStyle pojo for the text style elements in the html
 */
public class HtmlStyle implements Html{

    public static final int DEFAULT_SIZE = 12;
    public static final String COLOR = "color";
    private static String REG_FONT_SIZE = "[0-9]+px";


    /**
     * the size of text
     */
    private int size = DEFAULT_SIZE;
    /**
     * the color of text
     */
    private String color;
    /**
     * whether the text has the underline
     */
    private boolean underline;
    /**
     * whether the text is the subscript
     */
    private boolean subscript;
    /**
     * whether the text is emphasized
     */
    private boolean em;
    /**
     * whether the text is bold
     */
    private boolean bold;

    /**
     * the way to get the text size by element
     * @param element
     * @return
     */
    private int getTextSize(h_2 element){
        // The first attribute value of any key with a match wins, e.g. style="font-size:18px"
        // gives 18; values without a px number leave the default 12.
        int size = DEFAULT_SIZE;

        if(element == null){
            return size;
        }

        if(element.e()!=null){
            for(a attr:element.e()){
                if(!TextUtils.isEmpty(attr.getValue())){
                    // Matching "[0-9]+px" also hits "line-height:20px", so attribute order decides
                    // which number is used.
                    Pattern pattern = Pattern.compile(REG_FONT_SIZE);
                    Matcher matcher = pattern.matcher(attr.getValue());
                    try{
                        if(matcher.find()){
                            String fontSize = matcher.group();
                            if(!TextUtils.isEmpty(fontSize)){
                                // Strips the trailing "px"; a number too large for an int throws,
                                // is swallowed, and the loop moves on to the next attribute.
                                return Integer.valueOf(fontSize.substring(0,fontSize.length()-2));
                            }
                        }
                    }catch (Exception e){

                    }
                }
            }
        }
        return size;
    }


    /**
     * copy this to the new HtmlStyle object
     * @return
     */
    public HtmlStyle copy(){
        // Copies every field, so nested elements can inherit and then override their parent's
        // style without altering it.
        HtmlStyle copy = new HtmlStyle();
        copy.setBold(isBold());
        copy.setColor(getColor());
        copy.setEm(isEm());
        copy.setSize(getSize());
        copy.setSubscript(isSubscript());
        copy.setUnderline(isUnderline());
        return copy;
    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isEm() {
        return em;
    }

    public boolean isSubscript() {
        return subscript;
    }

    public boolean isUnderline() {
        return underline;
    }

    @Override
    public void parse(l_2 element) {
        // Each call sets only the flags for this tag, so a style built by copy keeps what outer
        // tags set.
        if(element instanceof h_2){
            h_2 hElement = (h_2)element;
            if("strong".equals(hElement.Z())){
                setBold(true);
            }else if("em".equals(hElement.Z())){
                setEm(true);
            }else if("span".equals(hElement.Z()) || "div".equals(hElement.Z())){
                // Color is only overwritten when one is found, so an inherited color survives a
                // span without one.
                String color = getColor(hElement);
                if(!TextUtils.isEmpty(color)){
                    setColor(color);
                }
                // Size and underline are always reset for span and div, so an inherited size falls
                // back to 12 when this element has no px value.
                setSize(getTextSize(hElement));
                setUnderline(isUnderline(hElement));
            }
        }
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEm(boolean em) {
        this.em = em;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * the method to get the text color by the h_2 element
     * @param element
     * @return
     */
    private String getColor(h_2 element){
        String color = "";
        if(element == null){
            return color;
        }

        if(element.e()!=null){
            for(a attr:element.e()){
                if(!TextUtils.isEmpty(attr.getValue())){
                    // The first attribute whose value yields a non-empty color wins; returns ""
                    // when none does.
                    String c = JsoupUtil.getStyleValueByKey(COLOR,attr.getValue());
                    if(!TextUtils.isEmpty(c)){
                        return c;
                    }
                }
            }
        }

        return color;
    }

    /**
     * the way to get whether the text is underline style by the h_2 element
     * @param element
     * @return
     */
    private boolean isUnderline(h_2 element){
        boolean underLine = false;
        if(element == null){
            return false;
        }
        if(element.e()!=null){
            for(a attr:element.e()){
                // Both keys and values are checked, so a bare "underline" attribute or
                // text-decoration:underline in style both count.
                if(!TextUtils.isEmpty(attr.getKey())&& attr.getKey().contains("underline")){
                    return true;
                }
                if(!TextUtils.isEmpty(attr.getValue())&& attr.getValue().contains("underline")){
                    return true;
                }
            }
        }
        return underLine;
    }
}
