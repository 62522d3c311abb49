/*
 * Holds a record of string fields with accessors, where equality and hashing depend only on key
 * and not on id.
 */
package com.app.bizutil;

public class VsRecordItem {

	private String id;
	private String title;
	private String content;
	private String date;
	private String sender;
	private String key;
	private String extra;
	private String status;
	private String url;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof VsRecordItem) {
			VsRecordItem other = (VsRecordItem) obj;
			// Records with the same non-null key are equal even if their id, title or content
			// differ; with a null key only the same instance matches, and other types fall back to
			// Object identity.
			return this.getKey() != null && this.getKey().equals(other.getKey());
		} else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		// Agrees with equals by hashing key, with null giving 0, so changing key while the record
		// is in a hash-based collection hides it from lookups.
		return getKey() == null ? 0 : getKey().hashCode();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
