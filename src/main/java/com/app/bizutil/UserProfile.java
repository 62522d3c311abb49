package com.app.bizutil;

/**
 * Plain profile bean; equality is by id alone.
 */
public class UserProfile {  
    private String id;  
    private String title;  
    private String subtitle;  
    private String imageUrl;
    private String time;
    
    private String status;
    private String type;
    private String content;
    private String reason;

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
  
    public String getSubtitle() {  
        return subtitle;  
    }  
  
    public void setSubtitle(String subtitle) {  
        this.subtitle = subtitle;  
    }  
  
    public String getImageUrl() {  
        return imageUrl;  
    }  
  
    public void setImageUrl(String imageUrl) {  
        this.imageUrl = imageUrl;  
    }
  
    public String getTime() {   
        return this.time;
    }
  
    public void setTime(String t) {   
        this.time = t;
    }
  
    /**
     * A profile without an id equals no other profile.
     */
    @Override  
    public boolean equals(Object o) {  
        boolean result = false;  
        if (o == this) {  
            result = true;  
        } else if (o instanceof UserProfile) {  
        	UserProfile buddy = (UserProfile) o;  
            result = getId() != null && getId().equals(buddy.getId());  
        } else {  
            // Non-profiles go to identity equality, which is already false at this point.
            result = super.equals(o);  
        }   
        return result;  
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}  

}
