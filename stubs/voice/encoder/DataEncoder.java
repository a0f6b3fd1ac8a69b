/* Stand-in for the sound-wave Wi-Fi encoder (voice.encoder.DataEncoder): turns ssid + password into a tone string,
   one symbol (0-9, a-i: an index into the player's 19 frequencies) per 4 bits, framed by start/end symbols, with a
   checksum symbol; decode reverses it (what the listening camera does). */
package voice.encoder;

import voice.StringEncoder;

import java.io.ByteArrayOutputStream;

public class DataEncoder {
    static final String SYMBOLS = "0123456789abcdefghi";
    static final char START = 'g', END = 'h', SEP = 'i';

    private static StringEncoder encoder;

    public static void setStringEncoder(StringEncoder e) {
        encoder = e;
    }

    private static byte[] bytes(String s) {
        if (s == null) s = "";
        return encoder != null ? encoder.string2Bytes(s) : s.getBytes();
    }

    public static String encodeSSIDWiFi(String ssid, String pwd) {
        StringBuilder sb = new StringBuilder().append(START);
        int sum = 0;
        byte[][] parts = {bytes(ssid), bytes(pwd)};
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) sb.append(SEP);
            for (byte b : parts[i]) {
                sb.append(SYMBOLS.charAt((b >> 4) & 0xF)).append(SYMBOLS.charAt(b & 0xF));
                sum += b & 0xFF;
            }
        }
        return sb.append(SYMBOLS.charAt(sum & 0xF)).append(END).toString();
    }

    /** {ssid, pwd} from a tone string, or null when it is not one (bad frame or checksum). */
    public static String[] decodeSSIDWiFi(String tones) {
        if (tones == null || tones.length() < 3 || tones.charAt(0) != START || tones.charAt(tones.length() - 1) != END) {
            return null;
        }
        String body = tones.substring(1, tones.length() - 2);
        String[] parts = body.split(String.valueOf(SEP), -1);
        if (parts.length != 2) return null;
        String[] out = new String[2];
        int sum = 0;
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int k = 0; k + 1 < parts[i].length(); k += 2) {
                int v = SYMBOLS.indexOf(parts[i].charAt(k)) << 4 | SYMBOLS.indexOf(parts[i].charAt(k + 1));
                b.write(v);
                sum += v & 0xFF;
            }
            byte[] data = b.toByteArray();
            out[i] = encoder != null ? encoder.bytes2String(data, 0, data.length) : new String(data);
        }
        return SYMBOLS.charAt(sum & 0xF) == tones.charAt(tones.length() - 2) ? out : null;
    }
}
