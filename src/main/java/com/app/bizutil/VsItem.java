/*
 * Holds an id, title, uid, photo and sex as strings, with equality and hashing keyed on the id
 * alone.
 */
package com.app.bizutil;

public class VsItem {
	private String id;
	private String title;
	private String uid;
	private String photo;
	private String sex;
	
	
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
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	@Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VsItem) {
        	VsItem other = (VsItem) obj;
            // Items with matching non-null ids are equal whatever their title or photo; a null id
            // matches only the same instance.
            return this.getId() != null && this.getId().equals(other.getId());
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal ids give equal hashes and a null id hashes to 0.
        return getId() == null ? 0 : getId().hashCode();
    }
}
