/*
 * Holds one public static string shared by all code in the process.
 */
package com.telrevex.utils;

public class ModelBase64 {
	public static String base64Image;
}
