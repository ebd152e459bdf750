/*
 * Holds one feed entry as plain mutable data: a numeric id plus fourteen strings for the poster's
 * id, image, name and sex, the time and source, three picture sizes, the zan, guanzhu and pinglun
 * values, the prof and the distance. Every field has a getter and setter and nothing is validated,
 * so counts and the distance stay as text. equals and hashCode cover all fifteen fields and treat
 * null as a value of its own, so two entries are equal only when every field matches.
 */
package com.dratenia.activity.bean;

/** 
 * DrateNiaInfo的实体对象
 * 
 */
public class DrateNiaInfo {
	
	/** 主键 **/
	private int id;
	/** 知网id **/
	private String dratenia_id;
	/** 知网用户头像 **/
	private String dratenia_user_img;
	/** 知网用户昵称 **/
	private String dratenia_user_name;
	/** 性别  0：男 ；1：女  **/
	private String sex;
	/** 知网时间 **/
	private String dratenia_time;
	/** 知网来源 **/
	private String dratenia_source;
	/** 知网缩略图片 **/
	private String dratenia_spic;
	/** 知网中等图片 **/
	private String dratenia_mpic;
	/** 知网大图片 **/
	private String dratenia_bpic;
	/** 知网的赞 **/
	private String dratenia_zan;
	/** 知网的分享 **/
	private String dratenia_guanzhu;
	/** 知网的评论 **/
	private String dratenia_pinglun;
	
	/** 知网用户行业名称 **/
	private String dratenia_prof;
	
	/** 知网用户距离 **/
	private String  dratenia_distance;

	/**
	 * Leaves every field at its default, 0 for id and null for each string, to be filled through
	 * the setters.
	 */
	public DrateNiaInfo() {
		super();
	}

	/**
	 * Parameters follow the field order; all but id are String, so swapping two of them, say spic
	 * and bpic, still compiles and stores the values in the wrong fields.
	 */
	public DrateNiaInfo(int id, String dratenia_id, String dratenia_user_img,String dratenia_user_name,
			String sex, String dratenia_time, String dratenia_source,
			String dratenia_spic, String dratenia_mpic, String dratenia_bpic,
			String dratenia_zan, String dratenia_guanzhu,
			String dratenia_pinglun,String dratenia_prof,String dratenia_distance) {
		super();
		this.id = id;
		this.dratenia_id = dratenia_id;
		this.dratenia_user_img = dratenia_user_img;
		this.dratenia_user_name =dratenia_user_name;
		this.sex = sex;
		this.dratenia_time = dratenia_time;
		this.dratenia_source = dratenia_source;
		this.dratenia_spic = dratenia_spic;
		this.dratenia_mpic = dratenia_mpic;
		this.dratenia_bpic = dratenia_bpic;
		this.dratenia_zan = dratenia_zan;
		this.dratenia_guanzhu = dratenia_guanzhu;
		this.dratenia_pinglun = dratenia_pinglun;
		this.dratenia_prof = dratenia_prof;
		this.dratenia_distance = dratenia_distance;
	}

	public int getId() {
		return id;
	}

	/**
	 * Every field, id included, feeds hashCode, so changing one on an entry already used as a
	 * HashSet member or HashMap key leaves it filed under its old hash, and the collection can no
	 * longer find it.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getDratenia_id() {
		return dratenia_id;
	}

	public void setDratenia_id(String dratenia_id) {
		this.dratenia_id = dratenia_id;
	}

	public String getDratenia_user_img() {
		return dratenia_user_img;
	}

	public void setDratenia_user_img(String dratenia_user_img) {
		this.dratenia_user_img = dratenia_user_img;
	}

	public String getDratenia_user_name() {
		return dratenia_user_name;
	}

	public void setDratenia_user_name(String dratenia_user_name) {
		this.dratenia_user_name = dratenia_user_name;
	}

	
	public String getSex() {
		return sex;
	}

	/**
	 * Any string is stored, null or a value other than "0" and "1" included; nothing checks the
	 * code.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDratenia_time() {
		return dratenia_time;
	}

	public void setDratenia_time(String dratenia_time) {
		this.dratenia_time = dratenia_time;
	}

	public String getDratenia_source() {
		return dratenia_source;
	}

	public void setDratenia_source(String dratenia_source) {
		this.dratenia_source = dratenia_source;
	}

	public String getDratenia_spic() {
		return dratenia_spic;
	}

	public void setDratenia_spic(String dratenia_spic) {
		this.dratenia_spic = dratenia_spic;
	}

	public String getDratenia_mpic() {
		return dratenia_mpic;
	}

	public void setDratenia_mpic(String dratenia_mpic) {
		this.dratenia_mpic = dratenia_mpic;
	}

	public String getDratenia_bpic() {
		return dratenia_bpic;
	}

	public void setDratenia_bpic(String dratenia_bpic) {
		this.dratenia_bpic = dratenia_bpic;
	}

	public String getDratenia_zan() {
		return dratenia_zan;
	}

	public void setDratenia_zan(String dratenia_zan) {
		this.dratenia_zan = dratenia_zan;
	}

	public String getDratenia_guanzhu() {
		return dratenia_guanzhu;
	}

	public void setDratenia_guanzhu(String dratenia_guanzhu) {
		this.dratenia_guanzhu = dratenia_guanzhu;
	}

	public String getDratenia_pinglun() {
		return dratenia_pinglun;
	}

	public void setDratenia_pinglun(String dratenia_pinglun) {
		this.dratenia_pinglun = dratenia_pinglun;
	}


	public String getDratenia_prof() {
		return dratenia_prof;
	}

	public void setDratenia_prof(String dratenia_prof) {
		this.dratenia_prof = dratenia_prof;
	}

	public String getDratenia_distance() {
		return dratenia_distance;
	}

	public void setDratenia_distance(String dratenia_distance) {
		this.dratenia_distance = dratenia_distance;
	}

	@Override
	public int hashCode() {
		// Folds the fields with a multiplier of 31, starting at 1, and a null field adds 0. For
		// example, with id 2 and all strings null, the first step gives 31 * 1 + 2 = 33, and each
		// of the fourteen later steps only multiplies by 31, letting int overflow wrap the value
		// instead of failing.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		result = prime * result + ((sex == null) ? 0 : sex.hashCode());
		result = prime * result + ((dratenia_bpic == null) ? 0 : dratenia_bpic.hashCode());
		result = prime * result + ((dratenia_distance == null) ? 0 : dratenia_distance.hashCode());
		result = prime * result + ((dratenia_guanzhu == null) ? 0 : dratenia_guanzhu.hashCode());
		result = prime * result + ((dratenia_id == null) ? 0 : dratenia_id.hashCode());
		result = prime * result + ((dratenia_mpic == null) ? 0 : dratenia_mpic.hashCode());
		result = prime * result + ((dratenia_pinglun == null) ? 0 : dratenia_pinglun.hashCode());
		result = prime * result + ((dratenia_prof == null) ? 0 : dratenia_prof.hashCode());
		result = prime * result + ((dratenia_source == null) ? 0 : dratenia_source.hashCode());
		result = prime * result + ((dratenia_spic == null) ? 0 : dratenia_spic.hashCode());
		result = prime * result + ((dratenia_time == null) ? 0 : dratenia_time.hashCode());
		result = prime * result + ((dratenia_user_img == null) ? 0 : dratenia_user_img.hashCode());
		result = prime * result + ((dratenia_user_name == null) ? 0 : dratenia_user_name.hashCode());
		result = prime * result + ((dratenia_zan == null) ? 0 : dratenia_zan.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Same object returns at once; null or a different runtime class returns false before any
		// field is read.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The getClass comparison means an instance of a subclass is never equal to a plain
		// DrateNiaInfo, even when all fields match.
		if (getClass() != obj.getClass())
			return false;
		DrateNiaInfo other = (DrateNiaInfo) obj;
		// id is compared first as the cheapest check, then each string field that hashCode uses,
		// so equal objects get equal hashes.
		if (id != other.id)
			return false;
		// Each string follows one pattern: two nulls count as equal, one null against a value does
		// not, and otherwise String.equals decides, so comparison is case-sensitive and " a"
		// differs from "a".
		if (sex == null) {
			if (other.sex != null)
				return false;
		} else if (!sex.equals(other.sex))
			return false;
		if (dratenia_bpic == null) {
			if (other.dratenia_bpic != null)
				return false;
		} else if (!dratenia_bpic.equals(other.dratenia_bpic))
			return false;
		if (dratenia_distance == null) {
			if (other.dratenia_distance != null)
				return false;
		} else if (!dratenia_distance.equals(other.dratenia_distance))
			return false;
		if (dratenia_guanzhu == null) {
			if (other.dratenia_guanzhu != null)
				return false;
		} else if (!dratenia_guanzhu.equals(other.dratenia_guanzhu))
			return false;
		if (dratenia_id == null) {
			if (other.dratenia_id != null)
				return false;
		} else if (!dratenia_id.equals(other.dratenia_id))
			return false;
		if (dratenia_mpic == null) {
			if (other.dratenia_mpic != null)
				return false;
		} else if (!dratenia_mpic.equals(other.dratenia_mpic))
			return false;
		if (dratenia_pinglun == null) {
			if (other.dratenia_pinglun != null)
				return false;
		} else if (!dratenia_pinglun.equals(other.dratenia_pinglun))
			return false;
		if (dratenia_prof == null) {
			if (other.dratenia_prof != null)
				return false;
		} else if (!dratenia_prof.equals(other.dratenia_prof))
			return false;
		if (dratenia_source == null) {
			if (other.dratenia_source != null)
				return false;
		} else if (!dratenia_source.equals(other.dratenia_source))
			return false;
		if (dratenia_spic == null) {
			if (other.dratenia_spic != null)
				return false;
		} else if (!dratenia_spic.equals(other.dratenia_spic))
			return false;
		if (dratenia_time == null) {
			if (other.dratenia_time != null)
				return false;
		} else if (!dratenia_time.equals(other.dratenia_time))
			return false;
		if (dratenia_user_img == null) {
			if (other.dratenia_user_img != null)
				return false;
		} else if (!dratenia_user_img.equals(other.dratenia_user_img))
			return false;
		if (dratenia_user_name == null) {
			if (other.dratenia_user_name != null)
				return false;
		} else if (!dratenia_user_name.equals(other.dratenia_user_name))
			return false;
		if (dratenia_zan == null) {
			if (other.dratenia_zan != null)
				return false;
		} else if (!dratenia_zan.equals(other.dratenia_zan))
			return false;
		// Reached only when all fifteen fields matched.
		return true;
	}

	/**
	 * The guanzhu value is printed under the label dratenia_fenxiang, so look for that label when
	 * reading logs.
	 */
	@Override
	public String toString() {
		// Fields are printed in a different order from their declaration, with prof and distance
		// right after time, and a null field appears as the text null.
		return "DrateNiaInfo [id=" + id + ", dratenia_id=" + dratenia_id
				+ ", dratenia_user_img=" + dratenia_user_img
				+ ", dratenia_user_name=" + dratenia_user_name + ", sex="
				+ sex + ", dratenia_time=" + dratenia_time + ", dratenia_prof="
				+ dratenia_prof + ", dratenia_distance=" + dratenia_distance
				+ ", dratenia_source=" + dratenia_source + ", dratenia_spic="
				+ dratenia_spic + ", dratenia_mpic=" + dratenia_mpic
				+ ", dratenia_bpic=" + dratenia_bpic + ", dratenia_zan="
				+ dratenia_zan + ", dratenia_fenxiang=" + dratenia_guanzhu + ", dratenia_pinglun="
				+ dratenia_pinglun + "]";
	}
	
	
	
}
