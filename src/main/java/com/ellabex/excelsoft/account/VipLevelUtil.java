package com.ellabex.excelsoft.account;

/**
 * Membership plan names and the codes the API server stores for them; "0" is lifelong.
 */
public class VipLevelUtil {
    /**
     * A plan's code is its index here, so reordering this array changes the codes sent to the
     * server.
     */
    private static final String[] NAMES = {"永久会员", "年度会员", "月度会员"};

    /**
     * The code of a plan name, or "" for an unknown name.
     */
    public static String vipLevelCode(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                // For example, "年度会员" gives "1".
                return String.valueOf(i);
            }
        }
        return "";
    }

    /**
     * The plan name of a code, or "会员" for an unknown code.
     */
    public static String vipLevelName(String code) {
        for (int i = 0; i < NAMES.length; i++) {
            // Codes compare as text, so " 0" or "00" count as unknown.
            if (String.valueOf(i).equals(code)) {
                return NAMES[i];
            }
        }
        return "会员";
    }
}
