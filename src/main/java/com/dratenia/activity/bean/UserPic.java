/*
 * Holds a user picture in three sizes, thumbnail, middle and big, as strings with a getter and
 * setter for each.
 */
package com.dratenia.activity.bean;

/** 用户图片: 缩略图、中图、原图 */
public class UserPic {

	private String thumbnailpic;
	private String bmiddlepic;
	private String bigpic;

	public String getThumbnailpic() {
		return thumbnailpic;
	}

	public void setThumbnailpic(String thumbnailpic) {
		this.thumbnailpic = thumbnailpic;
	}

	public String getBmiddlepic() {
		return bmiddlepic;
	}

	public void setBmiddlepic(String bmiddlepic) {
		this.bmiddlepic = bmiddlepic;
	}

	public String getBigpic() {
		return bigpic;
	}

	public void setBigpic(String bigpic) {
		this.bigpic = bigpic;
	}
}
