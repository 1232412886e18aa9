package com.fenrivan.framework.helper;

/**
 * Thrown by a RegExp.ReplaceFunc to abandon a replacement.
 */
public class ReplaceException extends Exception {
}
