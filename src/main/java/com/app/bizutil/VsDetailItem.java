/*
 * Holds a contact-style record of string fields with accessors, where equality and hashing come
 * from the fax field alone.
 */
package com.app.bizutil;

public class VsDetailItem {

    private String mobile;
	private String name;
    private String company;
    private String address;
    private String email;
    private String fax;
    private String zip;
    private String note;
    private String tag;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
	
	public String getCompany() {
		return company;
	}

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
		return address;
	}

    public void setCompany(String company){
        this.company = company;
    }
	
	public String getEmail() {
		return email;
	}

    public void setAddress(String address){
        this.address = address;
    }

    public String getFax() {
        return fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
	public boolean equals(Object obj) {
		if(obj == this){
			return true;
		}
		if(obj instanceof VsDetailItem){
			VsDetailItem other = (VsDetailItem) obj;
						
			// Two items are equal when this item's fax is non-null and equals the other's; an item
			// with a null fax matches only itself, even if every other field is the same.
			return this.getFax() != null && this.getFax().equals(other.getFax());
			
		}else{
			// For an argument that is not a VsDetailItem this defers to Object.equals, which
			// compares identity and so returns false here.
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		// Matches equals: equal fax strings give equal hashes and a null fax hashes to 0, so
		// changing fax while the item is in a HashSet or HashMap leaves it in the wrong bucket.
		return getFax() == null ? 0 : getFax().hashCode();
	}

    public String getZip() {
        return zip;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getNote() {
        return note;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getTag() {
        return tag;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getType() {
        return type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
