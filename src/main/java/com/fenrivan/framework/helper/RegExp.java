/*
 * Static helpers over java.util.regex.
 */
package com.fenrivan.framework.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JavaScript-like regular expression helpers. Replacements apply to every match.
 */
public class RegExp {
    /**
     * Gets the whole match, then each group (null for a group that did not take part), and
     * returns the text that replaces the match.
     */
    public interface ReplaceFunc {
        String func(String... args) throws ReplaceException;
    }

    /**
     * True when the pattern matches anywhere in the text.
     */
    public static boolean test(String text, String regex) {
        return Pattern.compile(regex).matcher(text).find();
    }

    public static String replace(String text, String regex, String replacement) {
        // Here a $ or backslash in replacement refers to groups, as in String.replaceAll.
        return text.replaceAll(regex, replacement);
    }

    public static String replace(String text, String regex, ReplaceFunc func) throws ReplaceException {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // One slot for the whole match plus one per group: pattern (a)(b)? on ac gives [a, a,
            // null].
            String[] args = new String[matcher.groupCount() + 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = matcher.group(i);
            }
            // The returned text is quoted, so any $ or backslash in it is inserted as it is.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(func.func(args)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
