/*
 * Mutable bean for a user's profile fields, all held as strings. Equality and hashing depend only
 * on the id, so two profiles with the same id match in sets and maps whatever their other fields
 * hold.
 */
package com.app.bizutil;

public class UserProfile {  
    private String id;  
    private String title;  
    private String fee;  
    private String imageUrl;
    private String sex;
    
    /**
     * These values are stored as the strings given, without any parsing.
     */
    private String age;
    private String signature;
    private String callTime;
    private String loveCount;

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
  
    public String getFee() {  
        return fee;  
    }  
  
    public void setFee(String fee) {  
        this.fee = fee;  
    }  
  
    public String getImageUrl() {  
        return imageUrl;  
    }  
  
    public void setImageUrl(String imageUrl) {  
        this.imageUrl = imageUrl;  
    }
  
    public String getSex() {   
        return this.sex;
    }
  
    public void setSex(String sex) {   
        this.sex = sex;
    }
  
    /**
     * A profile without an id equals no other profile.
     */
    @Override  
    public boolean equals(Object o) {  
        boolean result = false;  
        // Identity is checked first, so even a profile with no id equals itself.
        if (o == this) {  
            result = true;  
        } else if (o instanceof UserProfile) {  
        	UserProfile buddy = (UserProfile) o;  
            result = getId() != null && getId().equals(buddy.getId());  
        } else {  
            // The class extends Object, so for a non-profile argument this is an identity check,
            // which is false here.
            result = super.equals(o);  
        }   
        return result;  
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and every profile without an id
        // hashes to 0.
        return getId() == null ? 0 : getId().hashCode();
    }

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getCallTime() {
		return callTime;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}

	public String getLoveCount() {
		return loveCount;
	}

	public void setLoveCount(String loveCount) {
		this.loveCount = loveCount;
	}  

}
