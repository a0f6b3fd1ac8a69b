/*
 * Validates form input with regular expressions, installs a filter that blocks special characters
 * in an EditText, and classifies shared invite-code messages as belonging to the signed-in user or
 * to someone else. The two invite checks parse the same &-separated key=value parts. They differ
 * in where they start reading and in returning the owner match or its opposite.
 */
package com.taltalia.qvfun.publico.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltalia.qvfun.publico.common.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

	/**
	 * 密码：不能为全数字或全字母，长度6到16位
	 */
	public static boolean isValidPassword(String password) {
		// The lookaheads reject strings made only of digits or only of ASCII letters, and any
		// other characters count: "123456" fails, "abc123" passes, and so does "abc 12".
		String regex = "^(?![0-9]*$)(?![a-zA-Z]*$).{6,16}$";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(password).matches();
	}

	/**
	 * 邮箱：用户名和域名由数字、字母和下划线组成，可包含+、-、.这几种特殊字符
	 */
	public static boolean isValidEmail(String email) {
		String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(email).matches();
	}

	public static boolean isDigitsOnly(String str) {
		// An empty string matches, so "" counts as digits only.
		String regex = "[0-9]*";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(str).matches();
	}

	/**
	 * setFilters replaces any filters already on the field, such as a length limit, with this one.
	 */
	public static void setSpecialCharFilter(EditText signature) {

		// 过滤的特殊符号
		String regexp = "[`~!@#$%^&*()+=|{}':;\\\\\"',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，\\\\、？]";

		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// A lone space or newline is dropped. A longer inserted chunk is rejected whole if
				// any character matches the set, so pasting text with one symbol inserts nothing;
				// returning null accepts the input unchanged.
				if (source.equals(" ") || source.toString().contentEquals("\n")) {
					return "";
				} else {
					Pattern p = Pattern.compile(regexp);
					Matcher m = p.matcher(source.toString());
					if (m.find()) {
						return "";
					}
				}
				return null;
			}
		};
		signature.setFilters(new InputFilter[] { filter });
	}

	public static boolean isForeignInviteCode(String message) {
        if (message.contains("InviteCode") && message.contains("OwnerId") && message.contains("OemId") && message.contains("DeviceId")) {
			String ownerId = "";
			String oem = "";
			// With no "?" indexOf gives -1, so the whole message is parsed.
			String originMessage = message.substring(message.indexOf("?") + 1); // ?之后
			if (originMessage.length() > 1) {
				String[] inviteCode = originMessage.split("&");
				// At least six &-separated parts are required, and if OwnerId= or OemId= appears
				// in more than one part, the last one wins.
				if (inviteCode.length >= 6) {
					for (int i = 0; i < inviteCode.length; i++) {
						String p = inviteCode[i];
						if (p.contains("OwnerId="))
							ownerId = p;
						if (p.contains("OemId="))
							oem = p;
					}
					// The OEM part must match exactly; the code then counts as foreign when its
					// owner differs from the signed-in user id.
					if (!(TextUtils.isEmpty(ownerId)) && !TextUtils.isEmpty(oem) && oem.equals("OemId=A0037")) {
						return !ownerId.equals("OwnerId=" + UserSession.getInstance().getUserId());
					}
				}
			}
		}
		return false;
	}

	public static boolean isOwnInviteCode(String message) {
        if (message.contains("InviteCode") && message.contains("OwnerId") && message.contains("OemId") && message.contains("DeviceId")) {
			String ownerId = "";
			String oem = "";
			String str = "InviteCode=";
			int j = message.indexOf(str);
			// Parsing starts one character after the position of "InviteCode="; the same six-part
			// and OEM checks follow, but here an owner match with the user id returns true.
			String originMessage = message.substring(j + 1);
			if (originMessage.length() > 1) {
				String[] inviteCode = originMessage.split("&");
				if (inviteCode.length >= 6) {
					for (int i = 0; i < inviteCode.length; i++) {
						String p = inviteCode[i];
						if (p.contains("OwnerId="))
							ownerId = p;
						if (p.contains("OemId="))
							oem = p;
					}
					if (!(TextUtils.isEmpty(ownerId)) && !TextUtils.isEmpty(oem) && oem.equals("OemId=A0037")) {
						return ownerId.equals("OwnerId=" + UserSession.getInstance().getUserId());
					}
				}
			}
		}
		return false;
	}

	/**
	 * 只能输入字母或数字,长度8到16
	 */
	public static boolean isValidUserId(String id){
		// matches covers the whole string, so it accepts 8 to 16 ASCII letters or digits and
		// nothing else.
		String regex = "([0-9a-zA-Z]){8,16}";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(id).matches();
	}


}
