// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served on Maven Central: serves placeholder ads.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** Dislike reasons of a banner: a small fixed list, one entry with second-level options. */
public class DislikeInfo {
    private final List<FilterWord> filterWords = new ArrayList<>();
    private final PersonalizationPrompt prompt = new PersonalizationPrompt("个性化推荐");

    DislikeInfo() {
        filterWords.add(new FilterWord("1", "不感兴趣"));
        FilterWord quality = new FilterWord("2", "内容质量差");
        quality.addOption(new FilterWord("2:1", "低俗色情"));
        quality.addOption(new FilterWord("2:2", "标题夸张"));
        filterWords.add(quality);
        filterWords.add(new FilterWord("3", "重复看到"));
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return prompt;
    }
}
