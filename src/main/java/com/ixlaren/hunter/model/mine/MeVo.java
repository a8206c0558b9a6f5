/*
 * Holds the signed-in user's own profile page: identity and profile texts, tastes stored as
 * comma-separated texts, and six counters. It has no logic, only a getter and setter per property,
 * so the reply's keys must match these names. Unlike the reply classes, it does not extend
 * BaseErrorResult, so it carries no error envelope of its own.
 */
package com.ixlaren.hunter.model.mine;

/**
 * The logged-in user's own profile and counts.
 */
public class MeVo {

	private String nickName;
	private String phone;
	private String logo;
	private String backImage;
	private String gender;
	/**
	 * yyyy/MM/dd
	 */
	private String birth;
	private String cityName;
	private String introduction;
	private String univsName;
	/**
	 * Index of the education level, as text.
	 */
	private String edu;
	/**
	 * Kept as text exactly as sent; nothing here checks it or ranks it.
	 */
	private String creditRating;
	/**
	 * This and the fav* lists are comma-separated.
	 */
	private String userTag;
	/**
	 * The seven fav* fields each hold a whole list as one comma-separated text, so adding or
	 * removing one entry means rewriting the full string.
	 */
	private String favFood;
	private String favMusic;
	private String favMovie;
	private String favSport;
	private String favBook;
	private String favView;
	private String favGame;
	/**
	 * The six counters below are ints, so a missing key shows as 0 rather than failing the parse.
	 */
	private int photoNum;
	private int attentionNum;
	/**
	 * The spelling must stay as it is, because the property is matched to the reply's key by name.
	 */
	private int favorateNum;
	private int fansNum;
	private int thumbNum;
	private int visitNum;

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth() {
		return birth;
	}
	/**
	 * The text should be yyyy/MM/dd, but nothing here checks it, so any text is stored as given.
	 */
	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getUnivsName() {
		return univsName;
	}
	public void setUnivsName(String univsName) {
		this.univsName = univsName;
	}

	public String getEdu() {
		return edu;
	}
	/**
	 * No range is enforced here; the level index is stored as the text it arrives as.
	 */
	public void setEdu(String edu) {
		this.edu = edu;
	}

	public String getCreditRating() {
		return creditRating;
	}
	public void setCreditRating(String creditRating) {
		this.creditRating = creditRating;
	}

	public String getUserTag() {
		return userTag;
	}
	/**
	 * Takes the whole comma-separated list as one string; this setter does no splitting or
	 * trimming.
	 */
	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}

	public String getFavFood() {
		return favFood;
	}
	public void setFavFood(String favFood) {
		this.favFood = favFood;
	}

	public String getFavMusic() {
		return favMusic;
	}
	public void setFavMusic(String favMusic) {
		this.favMusic = favMusic;
	}

	public String getFavMovie() {
		return favMovie;
	}
	public void setFavMovie(String favMovie) {
		this.favMovie = favMovie;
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

	public int getPhotoNum() {
		return photoNum;
	}
	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public int getAttentionNum() {
		return attentionNum;
	}
	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public int getFavorateNum() {
		return favorateNum;
	}
	public void setFavorateNum(int favorateNum) {
		this.favorateNum = favorateNum;
	}

	public int getFansNum() {
		return fansNum;
	}
	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public int getThumbNum() {
		return thumbNum;
	}
	public void setThumbNum(int thumbNum) {
		this.thumbNum = thumbNum;
	}

	public int getVisitNum() {
		return visitNum;
	}
	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}
}
