package com.selvavik.hotel.utility;

public final class InputValidator {
    /**
     * Accepts exactly eleven ASCII digits. Null, empty or any other character fails.
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && str.matches("^[0-9]*$") && str.length() == 11;
    }

    public static boolean isChinese(String str) {
        return str.matches("^[\u4e00-\u9fa5]+$");
    }

    /**
     * Allows digits and dots with no leading or trailing dot and no leading zero before another
     * digit. "0.5" passes, "05" fails and an empty string passes.
     */
    public static boolean isValidDecimal(String str) {
        return str != null && str.matches("^[0-9\\.]*$") && !str.matches("^.*\\..*\\..*$") && !str.matches("^0[^\\.].*$") && !str.matches("^[\\.].*$") && !str.matches("^.*[\\.]$");
    }

    /**
     * A password has 6 to 20 characters and is not all Chinese characters, the rule the password
     * change screen checks.
     */
    public static boolean checkPassword(String str) {
        return str != null && str.length() >= 6 && str.length() <= 20 && !isChinese(str);
    }

    public static boolean isLongerThanSix(String str) {
        return str.length() > 6;
    }
}
