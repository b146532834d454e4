package unnamed;

public class StringUtil {

    /** Takes one pair of surrounding double quotes off the text; null becomes "". */
    public static String unwrap(String text) {
        if (text == null) {
            return "";
        }
        // Needs length 2 or more so that a lone quote is kept as it is. "\"\"" becomes "".
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
