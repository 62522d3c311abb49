package com.app.bizutil;

public class VsItem {
	private String id;
	private String title;
	private String content;
	private String date;
	private String sender;
	
	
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
	
	public void setSender(String sender) {
		this.sender = sender;
	}
	
	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VsItem) {
        	VsItem other = (VsItem) obj;
            return this.getId() != null && this.getId().equals(other.getId());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}
