package com.app.bizutil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON object: the server's replies and the reports the app builds. Values are String, Number,
 * Boolean, JsonResponse or JsonArray; a JSON null is left out.
 */
public class JsonResponse {

	/**
	 * Insertion order is kept, so toString writes keys in parse or put order.
	 */
	private Map map = new LinkedHashMap();

	public JsonResponse() {
	}

	public JsonResponse(JsonTokener tokener) throws JsonException {
		// Leading whitespace is skipped.
		if (tokener.nextClean() != '{') {
			throw tokener.syntaxError("A JSONObject text must begin with '{'");
		}
		while (true) {
			switch (tokener.nextClean()) {
			case 0:
				throw tokener.syntaxError("A JSONObject text must end with '}'");
			case '}':
				return;
			default:
				// Steps back so nextValue reads the key from its first character.
				tokener.back();
			}
			// A key may be any value, quoted or bare, and is stored as String.valueOf. A bare 12
			// becomes "12".
			Object key = tokener.nextValue();
			if (tokener.nextClean() != ':') {
				throw tokener.syntaxError("Expected a ':' after a key");
			}
			// A null value removes the key, and a repeated key keeps its last value.
			put(String.valueOf(key), tokener.nextValue());
			switch (tokener.nextClean()) {
			case ',':
			// ';' also separates entries, and a comma before '}' is accepted, so {"a":1,} parses.
			case ';':
				if (tokener.nextClean() == '}') {
					return;
				}
				tokener.back();
				break;
			case '}':
				return;
			default:
				throw tokener.syntaxError("Expected a ',' or '}'");
			}
		}
	}

	public JsonResponse(String source) throws JsonException {
		this(new JsonTokener(source));
	}

	public Object get(String key) throws JsonException {
		Object value = map.get(key);
		// Keys that held JSON null were never stored, so they read as not found.
		if (value == null) {
			throw new JsonException("JSONObject[" + quote(key) + "] not found.");
		}
		return value;
	}

	public String getString(String key) throws JsonException {
		return get(key).toString();
	}

	public String getValue(String key) throws JsonException {
		return getString(key);
	}

	public String optString(String key) {
		Object value = map.get(key);
		// Missing keys and JSON nulls both read as "".
		return value == null ? "" : value.toString();
	}

	public int getInt(String key) throws JsonException {
		Object value = get(key);
		try {
			// Numeric strings work too: "12" gives 12. intValue truncates, so 3.9 gives 3.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		} catch (NumberFormatException e) {
			throw new JsonException("JSONObject[" + quote(key) + "] is not a number.");
		}
	}

	public JsonResponse getJsonObject(String key) throws JsonException {
		Object value = get(key);
		if (value instanceof JsonResponse) {
			return (JsonResponse) value;
		}
		throw new JsonException("JSONObject[" + quote(key) + "] is not a JSONObject.");
	}

	public JsonArray getArray(String key) throws JsonException {
		Object value = get(key);
		if (value instanceof JsonArray) {
			return (JsonArray) value;
		}
		throw new JsonException("JSONObject[" + quote(key) + "] is not a JSONArray.");
	}

	/** Null when the key is missing or holds no array. */
	public JsonArray getJsonArray(String key) {
		Object value = map.get(key);
		return value instanceof JsonArray ? (JsonArray) value : null;
	}

	public int length() {
		return map.size();
	}

	public JsonResponse put(String key, Object value) {
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
		return this;
	}

	public static String quote(String string) {
		StringBuffer buffer = new StringBuffer("\"");
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			switch (c) {
			case '"':
			case '\\':
				buffer.append('\\').append(c);
				break;
			case '\n':
				buffer.append("\\n");
				break;
			case '\r':
				buffer.append("\\r");
				break;
			case '\t':
				buffer.append("\\t");
				break;
			default:
				if (c < ' ') {
					buffer.append(String.format("\\u%04x", (int) c));
				} else {
					buffer.append(c);
				}
			}
		}
		return buffer.append('"').toString();
	}

	public static String valueToString(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean || value instanceof JsonResponse
				|| value instanceof JsonArray) {
			return value.toString();
		}
		return quote(value.toString());
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("{");
		Iterator entries = map.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			// A length above 1 means an entry already follows the '{'.
			if (buffer.length() > 1) {
				buffer.append(',');
			}
			buffer.append(quote((String) entry.getKey())).append(':').append(valueToString(entry.getValue()));
		}
		return buffer.append('}').toString();
	}
}
