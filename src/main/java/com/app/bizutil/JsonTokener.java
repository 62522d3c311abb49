package com.app.bizutil;

/**
 * Reads JSON text character by character for JsonResponse and JsonArray.
 */
public class JsonTokener {

	private final String source;
	private int index;

	public JsonTokener(String source) {
		// A null source reads as empty, so parsing fails with a syntax error.
		this.source = source == null ? "" : source;
	}

	public void back() {
		if (index > 0) {
			index--;
		}
	}

	public char next() {
		// 0 marks the end of text. index still advances, so a later back() undoes that read.
		char c = index < source.length() ? source.charAt(index) : 0;
		index++;
		return c;
	}

	public char nextClean() {
		while (true) {
			char c = next();
			// Skips spaces and all control characters except the end marker 0.
			if (c == 0 || c > ' ') {
				return c;
			}
		}
	}

	public String nextString(char quote) throws JsonException {
		StringBuffer buffer = new StringBuffer();
		while (true) {
			char c = next();
			switch (c) {
			case 0:
			case '\n':
			case '\r':
				throw syntaxError("Unterminated string");
			case '\\':
				c = next();
				switch (c) {
				case 'b':
					buffer.append('\b');
					break;
				case 't':
					buffer.append('\t');
					break;
				case 'n':
					buffer.append('\n');
					break;
				case 'f':
					buffer.append('\f');
					break;
				case 'r':
					buffer.append('\r');
					break;
				case 'u':
					if (index + 4 > source.length()) {
						throw syntaxError("Illegal escape.");
					}
					buffer.append((char) Integer.parseInt(source.substring(index, index + 4), 16));
					index += 4;
					break;
				default:
					// Any other escaped character stands for itself: \" gives " and \/ gives /.
					buffer.append(c);
				}
				break;
			default:
				// Only the opening quote character closes the string: 'a"b' gives a"b.
				if (c == quote) {
					return buffer.toString();
				}
				buffer.append(c);
			}
		}
	}

	public Object nextValue() throws JsonException {
		char c = nextClean();
		switch (c) {
		case '"':
		case '\'':
			return nextString(c);
		case '{':
			// Steps back so the constructor sees its own opening bracket.
			back();
			return new JsonResponse(this);
		case '[':
			back();
			return new JsonArray(this);
		}
		StringBuffer buffer = new StringBuffer();
		// A bare value runs until a delimiter or control character.
		while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
			buffer.append(c);
			c = next();
		}
		back();
		String text = buffer.toString().trim();
		if (text.length() == 0) {
			throw syntaxError("Missing value");
		}
		if (text.equals("true")) {
			return Boolean.TRUE;
		}
		if (text.equals("false")) {
			return Boolean.FALSE;
		}
		if (text.equals("null")) {
			// Returned as Java null, which put then drops.
			return null;
		}
		// Numbers are tried as int, then long, then double. 5 gives Integer, 5000000000 gives
		// Long, 1.5 gives Double. Anything else stays a string.
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
		}
		try {
			return Long.valueOf(text);
		} catch (NumberFormatException e) {
		}
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
		}
		return text;
	}

	public JsonException syntaxError(String message) {
		return new JsonException(message + " at character " + index);
	}
}
