/*
 * Holds an ordered list of JSON values that JsonTokener parses from text. Its index-based getters
 * throw JsonException for missing or mistyped entries, and toString writes the list back as JSON
 * through JsonResponse.valueToString.
 */
package com.app.bizutil;

import android.annotation.SuppressLint;

import java.util.Vector;

@SuppressLint("UseValueOf")
public class JsonArray{
	
	private Vector elements;

	public JsonArray() {
		elements = new Vector();
	}

	/**
	 * Parses one array and leaves the tokener just past its closing ']'. A syntax error is thrown
	 * if the text does not start with '['.
	 */
	public JsonArray(JsonTokener tokener) throws JsonException {
		this();
		if (tokener.nextClean() != '[') {
			throw tokener.syntaxError("A JSONArray text must start with '['");
		}
		if (tokener.nextClean() != ']') {
			tokener.back();
			while (true) {
				// A comma where a value should be records a null. For example, "[1,,2]" yields
				// three elements, with the middle one null.
				if (tokener.nextClean() == ',') {
					tokener.back();
					elements.addElement(null);
				} else {
					tokener.back();
					elements.addElement(tokener.nextValue());
				}
				switch (tokener.nextClean()) {
				case ',':
					// A separator directly before ']' is accepted, so "[1,]" ends with one
					// element; ';' works the same as ','.
					if (tokener.nextClean() == ']') {
						return;
					}
					tokener.back();
					break;
				case ']':
					return;
				case ';':
					if (tokener.nextClean() == ']') {
						return;
					}
					tokener.back();
					break;
				default:
					throw tokener.syntaxError("Expected a ',' or ']'");
				}
			}
		}
	}

	public JsonArray(String source) throws JsonException {
		this(new JsonTokener(source));
	}

	public int size() {
		return this.elements.size();
	}

	public JsonArray add(Object value) {
		this.elements.addElement(value);
		return this;
	}

	public Object get(int index) throws JsonException {
		Object value = opt(index);
		// Null entries, including the placeholders for empty slots, count as not found, as do
		// out-of-range indexes through opt.
		if (value == null)
			throw new JsonException("JSONArray[" + index + "] not found.");
		return value;
	}

	public String join(String separator) throws JsonException {
		int length = size();
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < length; ++j) {
			if (j > 0)
				buffer.append(separator);
			buffer
					.append(JsonResponse.valueToString(this.elements.elementAt(j)));
		}
		return buffer.toString();
	}

	public JsonResponse getJsonObject(int index) throws JsonException {
		Object value = get(index);
		if (value instanceof JsonResponse)
			return ((JsonResponse) value);
		throw new JsonException("JSONArray[" + index + "] is not a JSONObject.");
	}

	public String getString(int index) throws JsonException {
		return get(index).toString();
	}

	public Object opt(int index) {
		// Any out-of-range index, negative or too large, gives null instead of throwing.
		return (((index < 0) || (index >= size())) ? null : this.elements.elementAt(index));
	}

	@Override
	public String toString() {
		// If joining throws, the result stays null.
		String str = null;
		try {
			str = "[" + join(",") + "]";
		} catch (Exception e) {
		}
		return str;
	}
}
