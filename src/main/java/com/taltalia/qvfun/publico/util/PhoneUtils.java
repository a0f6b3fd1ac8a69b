/*
 * Compares phone numbers by their last four characters, so any prefix or country code is ignored.
 */
package com.taltalia.qvfun.publico.util;

public class PhoneUtils {

    private static String defaultCountryCode = "+86";

    private static int defaultCountryCodeLength = defaultCountryCode.length();

    /**
     * Strings of four characters or fewer are compared whole: "13800001234" and "+8613900001234"
     * match on 1234, while "123" and "0123" do not. A null argument throws NullPointerException.
     */
    public static boolean sameLastFourDigits(String phone1, String phone2) {
        int phone1BeginIndex = 0;
        int phone2BeginIndex = 0;

        if (phone1.length() > 4) {
            phone1BeginIndex = phone1.length() - 4;
        }

        if (phone2.length() > 4) {
            phone2BeginIndex = phone2.length() - 4;
        }
        return phone1.substring(phone1BeginIndex)
                .equals(phone2.substring(phone2BeginIndex));
    }

}
