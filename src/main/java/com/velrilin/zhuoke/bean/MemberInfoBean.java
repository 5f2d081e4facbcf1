/*
 * Holds one member's profile as sixteen public fields with getters and setters: three strings for
 * the image source and names, twelve int values, and Balance, which unlike the counters is kept as
 * a String. Nothing here checks or derives values; every field is set by the constructor or a
 * setter and read back unchanged.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 用户接口会员信息bean
 * 
 * 
 */
public class MemberInfoBean implements Serializable {
	public String Imagesrc;
	public String Name;
	public String NickName;
	public int ShoucangCount;
	public int ShoppingCartCount;
	public int Jifen;
	public int NowPai;
	public int EndPai;

	/**
	 * Three Auctiond counters, set by the constructor in this order: dfk, dfh, dsh.
	 */
	public int AuctiondfkCount;
	public int AuctiondfhCount;
	public int AuctiondshCount;

	/**
	 * The Flahd group mirrors the Auctiond group, with the same three suffixes in the same order.
	 */
	public int FlahdfkCount;
	public int FlahdfhCount;
	public int FlahdshCount;
	/**
	 * Balance is the one String among the number-like fields, so it is stored exactly as received
	 * and never parsed here.
	 */
	public String Balance;
	/**
	 * IsNo is an int, so once stored a missing value cannot be told apart from 0.
	 */
	public int IsNo;

	public String getImagesrc() {
		return Imagesrc;
	}

	public void setImagesrc(String imagesrc) {
		Imagesrc = imagesrc;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public int getShoucangCount() {
		return ShoucangCount;
	}

	public void setShoucangCount(int shoucangCount) {
		ShoucangCount = shoucangCount;
	}

	public int getShoppingCartCount() {
		return ShoppingCartCount;
	}

	public void setShoppingCartCount(int shoppingCartCount) {
		ShoppingCartCount = shoppingCartCount;
	}

	public int getJifen() {
		return Jifen;
	}

	public void setJifen(int jifen) {
		Jifen = jifen;
	}

	public int getNowPai() {
		return NowPai;
	}

	public void setNowPai(int nowPai) {
		NowPai = nowPai;
	}

	public int getEndPai() {
		return EndPai;
	}

	public void setEndPai(int endPai) {
		EndPai = endPai;
	}

	public int getAuctiondfkCount() {
		return AuctiondfkCount;
	}

	public void setAuctiondfkCount(int auctiondfkCount) {
		AuctiondfkCount = auctiondfkCount;
	}

	public int getAuctiondfhCount() {
		return AuctiondfhCount;
	}

	public void setAuctiondfhCount(int auctiondfhCount) {
		AuctiondfhCount = auctiondfhCount;
	}

	public int getAuctiondshCount() {
		return AuctiondshCount;
	}

	public void setAuctiondshCount(int auctiondshCount) {
		AuctiondshCount = auctiondshCount;
	}

	public int getFlahdfkCount() {
		return FlahdfkCount;
	}

	public void setFlahdfkCount(int flahdfkCount) {
		FlahdfkCount = flahdfkCount;
	}

	public int getFlahdfhCount() {
		return FlahdfhCount;
	}

	public void setFlahdfhCount(int flahdfhCount) {
		FlahdfhCount = flahdfhCount;
	}

	public int getFlahdshCount() {
		return FlahdshCount;
	}

	public void setFlahdshCount(int flahdshCount) {
		FlahdshCount = flahdshCount;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public int getIsNo() {
		return IsNo;
	}

	public void setIsNo(int isNo) {
		IsNo = isNo;
	}

	@Override
	public String toString() {
		// Lists all sixteen fields in declaration order; a null string field prints as null.
		return "MemberInfoBean [Imagesrc=" + Imagesrc + ", Name=" + Name + ", NickName=" + NickName + ", ShoucangCount=" + ShoucangCount + ", ShoppingCartCount="
				+ ShoppingCartCount + ", Jifen=" + Jifen + ", NowPai=" + NowPai + ", EndPai=" + EndPai + ", AuctiondfkCount=" + AuctiondfkCount + ", AuctiondfhCount="
				+ AuctiondfhCount + ", AuctiondshCount=" + AuctiondshCount + ", FlahdfkCount=" + FlahdfkCount + ", FlahdfhCount=" + FlahdfhCount + ", FlahdshCount="
				+ FlahdshCount + ", Balance=" + Balance + ", IsNo=" + IsNo + "]";
	}

	/**
	 * This is the only constructor, and it takes all sixteen values. Eleven int parameters run
	 * back to back from shoucangCount to flahdshCount, so a shifted argument compiles without
	 * error and silently lands in the neighbouring counter.
	 */
	public MemberInfoBean(String imagesrc, String name, String nickName, int shoucangCount, int shoppingCartCount, int jifen, int nowPai, int endPai,
			int auctiondfkCount, int auctiondfhCount, int auctiondshCount, int flahdfkCount, int flahdfhCount, int flahdshCount, String balance, int isNo) {
		Imagesrc = imagesrc;
		Name = name;
		NickName = nickName;
		ShoucangCount = shoucangCount;
		ShoppingCartCount = shoppingCartCount;
		Jifen = jifen;
		NowPai = nowPai;
		EndPai = endPai;
		AuctiondfkCount = auctiondfkCount;
		AuctiondfhCount = auctiondfhCount;
		AuctiondshCount = auctiondshCount;
		FlahdfkCount = flahdfkCount;
		FlahdfhCount = flahdfhCount;
		FlahdshCount = flahdshCount;
		Balance = balance;
		IsNo = isNo;
	}

}
