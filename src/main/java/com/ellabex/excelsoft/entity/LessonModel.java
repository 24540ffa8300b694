/*
 * Builds the built-in lesson lists in code, with no network or storage access. getLesson1 returns
 * three entries that fill only title and tag, while getLesson2 returns ten entries that fill all
 * four fields and put a full video URL in tag. The same fields therefore hold different kinds of
 * values depending on which list an object came from, so readers must know the source before using
 * them. Each call creates new objects and a new ArrayList, so changing a returned list or entry
 * does not affect later calls.
 */
package com.ellabex.excelsoft.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * LessonModel
 */
public class LessonModel {
    /**
     * In getLesson1 entries this is a slash-separated path; in getLesson2 entries it is a display
     * name.
     */
    private String title;
    /**
     * Either a short category label (getLesson1) or a video URL with query parameters
     * (getLesson2).
     */
    private String tag;
    /**
     * Set only by getLesson2; null in getLesson1 entries.
     */
    private String des;
    /**
     * Set only by getLesson2, as a plain name such as video_cover1 rather than a URL; null
     * otherwise.
     */
    private String cover;

    /**
     * Returns a new mutable list of three lessons in creation order; des and cover are left null
     * on each.
     */
    public static List<LessonModel> getLesson1() {
        LessonModel basicLesson = new LessonModel();
        basicLesson.setTitle("video/Excel/3/入门教程");
        basicLesson.setTag("基础入门");
        LessonModel advancedLesson = new LessonModel();
        advancedLesson.setTitle("video/Excel/3/进阶教程");
        advancedLesson.setTag("进阶提升");
        LessonModel featuredLesson = new LessonModel();
        featuredLesson.setTitle("video/Excel/3/Excel数据透视表全攻略");
        featuredLesson.setTag("精品课程");
        List<LessonModel> lessonModelList = new ArrayList<>();
        lessonModelList.add(basicLesson);
        lessonModelList.add(advancedLesson);
        lessonModelList.add(featuredLesson);
        return lessonModelList;
    }

    /**
     * Returns a new mutable list of ten lessons, value3 through value12 in that order, each with
     * tag, title, des and cover set.
     */
    public static List<LessonModel> getLesson2() {
        LessonModel value3 = new LessonModel();
        // The tag stores the URL already percent-encoded, query string included, so encoding it
        // again would double-encode every percent sign.
        value3.setTag("https://lessons.example/video/Excel/3/%E6%9D%8E%E6%98%8EExcel1800%E5%88%86%E9%92%9F%E8%A7%86%E9%A2%91%E6%95%99%E7%A8%8B/14.14%E3%80%81Excel%E5%B8%B8%E7%94%A8%E6%97%A5%E6%9C%9F%E4%B8%8E%E6%97%B6%E9%97%B4%E8%BF%90%E7%AE%97.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=361611993477&Signature=YOUR_SIGNATURE");
        // Cover names run from video_cover1 to video_cover10 in list order, one per entry.
        value3.setCover("video_cover1");
        value3.setTitle("常用日期与时间运算");
        value3.setDes("日期时间");

        LessonModel value4 = new LessonModel();
        // Setter calls vary in order between entries, but each entry sets the same four fields.
        value4.setTag("https://lessons.example/video/Excel/3/%E6%9D%8E%E6%98%8EExcel1800%E5%88%86%E9%92%9F%E8%A7%86%E9%A2%91%E6%95%99%E7%A8%8B/15.15%E3%80%81Excel%E6%9D%A1%E4%BB%B6%E6%A0%BC%E5%BC%8F%E4%B8%8E%E5%85%AC%E5%BC%8F.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3601611993510&Signature=YOUR_SIGNATURE");
        value4.setTitle("条件格式与公式");
        value4.setDes("条件公式");
        value4.setCover("video_cover2");

        LessonModel value5 = new LessonModel();
        value5.setTag("https://lessons.example/video/Excel/3/%E6%9D%8E%E6%98%8EExcel1800%E5%88%86%E9%92%9F%E8%A7%86%E9%A2%91%E6%95%99%E7%A8%8B/3.03%E3%80%81Excel_%E6%9F%A5%E6%89%BE%E3%80%81%E6%9B%BF%E6%8D%A2%E5%8F%8A%E5%AE%9A%E4%BD%8D.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3601611993547&Signature=YOUR_SIGNATURE");
        value5.setTitle("查找、替换及定位");
        value5.setDes("查找技巧");
        value5.setCover("video_cover3");

        LessonModel value6 = new LessonModel();
        value6.setTag("https://lessons.example/video/%E6%96%B0word/%E6%8E%A8%E8%8D%90/30%E4%B8%AAWord%E5%B8%B8%E8%A7%81%E6%A3%98%E6%89%8B%E9%97%AE%E9%A2%98%E8%A7%A3%E5%86%B3%E6%96%B9%E6%B3%95.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3601611747248&Signature=YOUR_SIGNATURE");
        value6.setTitle("IF函数");
        value6.setDes("函数技巧");
        value6.setCover("video_cover4");

        LessonModel value7 = new LessonModel();
        value7.setTag("https://lessons.example/video/Excel/3/Excel%20%E5%9C%A8%E8%B4%A2%E5%8A%A1%E4%B8%AD%E7%9A%84%E5%BA%94%E7%94%A8/20.4.3%E7%BC%96%E5%88%B6%E7%8E%B0%E9%87%91%E6%B5%81%E9%87%8F%E8%A1%A8.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3601611993666&Signature=YOUR_SIGNATURE");
        value7.setTitle("编制现金流量表");
        value7.setDes("图表技巧");
        value7.setCover("video_cover5");

        LessonModel value8 = new LessonModel();
        value8.setTag("https://lessons.example/video/Excel/3/Excel%E5%9B%BE%E8%A1%A8%E5%88%B6%E4%BD%9C%E6%94%BB%E7%95%A5/1.2%E7%AC%AC%E4%B8%80%E9%9B%86_%E7%B0%87%E7%8A%B6%E6%9F%B1%E5%BD%A2%E5%9B%BE%E4%B8%8E%E6%9F%B1%E5%BD%A2%E5%9B%BE%E8%A1%A8.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=36001611993753&Signature=YOUR_SIGNATURE");
        value8.setTitle("簇状柱形图与柱形图表");
        value8.setDes("图表技巧");
        value8.setCover("video_cover6");

        LessonModel value9 = new LessonModel();
        value9.setTag("https://lessons.example/video/Excel/3/Excel%E5%9B%BE%E8%A1%A8%E5%88%B6%E4%BD%9C%E6%94%BB%E7%95%A5/2.3%E7%AC%AC%E4%BA%8C%E9%9B%86_%E5%A0%86%E7%A7%AF%E5%92%8C%E7%99%BE%E5%88%86%E6%AF%94%E5%A0%86%E7%A7%AF%E5%BA%94%E7%94%A8.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3601611993781&Signature=YOUR_SIGNATURE");
        value9.setTitle("堆积和百分比堆积应用");
        value9.setDes("图表技巧");
        value9.setCover("video_cover7");

        LessonModel value10 = new LessonModel();
        value10.setTag("https://lessons.example/video/Excel/1/3.1.3_%E5%88%B6%E4%BD%9C%E9%94%80%E5%94%AE%E4%B8%9A%E7%BB%A9%E8%A1%A8_%E4%B8%80%E4%BA%9B%E7%AE%80%E5%8D%95%E5%8A%9F%E8%83%BD%E6%93%8D%E4%BD%9C.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=3601611993820&Signature=YOUR_SIGNATURE");
        value10.setTitle("制作销售业绩表");
        value10.setDes("图表技巧");
        value10.setCover("video_cover8");

        LessonModel value11 = new LessonModel();
        value11.setTag("https://lessons.example/video/Excel/1/4.1.4_%E8%AE%BE%E7%BD%AE%E5%B8%B8%E7%94%A8%E5%AD%97%E4%BD%93%E5%92%8C%E8%AE%BE%E7%BD%AE%E8%BE%B9%E6%A1%86%E3%80%81%E5%A1%AB%E5%85%85%E8%89%B2.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=361611993856&Signature=YOUR_SIGNATURE");
        value11.setTitle("设置常用字体和设置边框、填充色");
        value11.setDes("通用设置");
        value11.setCover("video_cover9");

        LessonModel value12 = new LessonModel();
        value12.setTag("https://lessons.example/video/Excel/1/5.1.5_%E5%BF%AB%E9%80%9F%E5%BD%95%E5%85%A5%E6%95%B0%E6%8D%AE%E5%BD%95%E5%85%A5%E7%9B%B8%E5%90%8C%E6%95%B0%E6%8D%AE.mp4?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=361611993886&Signature=YOUR_SIGNATURE");
        value12.setTitle("快速录入数据录入相同数据");
        value12.setDes("实用技巧");
        value12.setCover("video_cover10");

        // value3 lands at index 0 and value12 at index 9.
        List<LessonModel> lessonModelList = new ArrayList<>();
        lessonModelList.add(value3);
        lessonModelList.add(value4);
        lessonModelList.add(value5);
        lessonModelList.add(value6);
        lessonModelList.add(value7);
        lessonModelList.add(value8);
        lessonModelList.add(value9);
        lessonModelList.add(value10);
        lessonModelList.add(value11);
        lessonModelList.add(value12);
        return lessonModelList;
    }

    /**
     * Null for lessons from getLesson1, which never set it.
     */
    public String getCover() {
        return cover;
    }

    public String getDes() {
        return des;
    }

    /**
     * Check which list the object came from before treating the result as a URL.
     */
    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Stores the string unchanged; nothing checks whether it is a label or a URL.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
