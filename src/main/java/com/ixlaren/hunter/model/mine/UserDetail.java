/*
 * Holds another user's profile as plain fields: identity, images, follow state, counters, personal
 * details and interests, all read back through matching getters and setters with no logic between
 * them. Text fields stay null and ints read 0 until set; distance alone is boxed, so it is the one
 * number that can carry an unknown state.
 */
package com.ixlaren.hunter.model.mine;

/**
 * Another user's profile as the home page and the chat read it.
 */
public class UserDetail {

	/**
	 * Primitive, so 0 when it was never set.
	 */
	private int userId;
	/**
	 * Also the chat id of the user.
	 */
	private String phone;
	private String nickName;
	private String noteName;
	private String logo;
	private String backImage;
	/**
	 * "1" = the viewer follows this user.
	 */
	private String ifAttention;
	private String introduction;
	private int bountyTotalCount;
	private int fansNum;
	private int attentionNum;
	/**
	 * Kept as text; nothing here turns it into a number.
	 */
	private String creditRating;
	/**
	 * Null when unknown.
	 */
	private Double distance;
	private String gender;
	/**
	 * Kept as text; no age is derived here, and constellation is stored on its own rather than
	 * computed from it.
	 */
	private String birth;
	private String constellation;
	private String cityName;
	/**
	 * Index of the education level, as text.
	 */
	private String edu;
	private String univsName;
	/**
	 * This and the fav* lists are comma-separated.
	 */
	private String userTag;
	private String favFood;
	private String favSport;
	private String favBook;
	private String favMusic;
	private String favView;
	private String favGame;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNoteName() {
		return noteName;
	}
	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBackImage() {
		return backImage;
	}
	public void setBackImage(String backImage) {
		this.backImage = backImage;
	}

	/**
	 * Text, not a boolean: match it against "1" rather than parsing it, and expect null when it
	 * was never set.
	 */
	public String getIfAttention() {
		return ifAttention;
	}
	public void setIfAttention(String ifAttention) {
		this.ifAttention = ifAttention;
	}

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getBountyTotalCount() {
		return bountyTotalCount;
	}
	public void setBountyTotalCount(int bountyTotalCount) {
		this.bountyTotalCount = bountyTotalCount;
	}

	public int getFansNum() {
		return fansNum;
	}
	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getAttentionNum() {
		return attentionNum;
	}
	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

	/**
	 * Returns the boxed value as is; unboxing it to a double when it is null throws
	 * NullPointerException, so check for null first.
	 */
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth() {
		return birth;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * The index arrives as text, e.g. "2"; Integer.parseInt turns it into 2 before it can index
	 * anything, and throws NumberFormatException on null or non-digit text.
	 */
	public String getEdu() {
		return edu;
	}
	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getUnivsName() {
		return univsName;
	}
	public void setUnivsName(String univsName) {
		this.univsName = univsName;
	}

	/**
	 * Splitting on "," turns "a,b,c" into three entries; "".split(",") yields one empty entry, not
	 * zero, so an empty tag text needs its own check.
	 */
	public String getUserTag() {
		return userTag;
	}
	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}

	/**
	 * Each fav* field uses the same comma-separated form as userTag, so the same split and
	 * empty-text rule applies.
	 */
	public String getFavFood() {
		return favFood;
	}
	public void setFavFood(String favFood) {
		this.favFood = favFood;
	}

	public String getFavSport() {
		return favSport;
	}
	public void setFavSport(String favSport) {
		this.favSport = favSport;
	}

	public String getFavBook() {
		return favBook;
	}
	public void setFavBook(String favBook) {
		this.favBook = favBook;
	}

	public String getFavMusic() {
		return favMusic;
	}
	public void setFavMusic(String favMusic) {
		this.favMusic = favMusic;
	}

	public String getFavView() {
		return favView;
	}
	public void setFavView(String favView) {
		this.favView = favView;
	}

	public String getFavGame() {
		return favGame;
	}
	public void setFavGame(String favGame) {
		this.favGame = favGame;
	}
}
