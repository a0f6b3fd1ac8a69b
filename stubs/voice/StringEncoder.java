/* Stand-in for the sound-wave Wi-Fi encoder library's string codec hook (voice.StringEncoder), implemented by the app. */
package voice;

public interface StringEncoder {
    byte[] string2Bytes(String str);

    String bytes2String(byte[] data, int start, int length);
}
