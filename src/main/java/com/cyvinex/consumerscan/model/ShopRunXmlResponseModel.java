/*
 * Forms the root of an XML document for Simple XML, holding an optional shop element, an optional
 * NonPurchase element and any number of article elements.
 */
package com.cyvinex.consumerscan.model;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

import app.survey.SyncRequest;

@Root(name = "Gfk")
@Order(elements = "Shop")
public class ShopRunXmlResponseModel {

	@Element(name = "Shop", required = false)
	private ShopRunShopResponseObject shop;

	@Element(name = "NonPurchase", required = false)
	private SyncRequest nonPurchase;

	/**
	 * inline = true writes each article directly under the root with no wrapping list element.
	 * required = false lets the list be absent, which leaves the field null.
	 */
	@ElementList(inline = true, required = false)
	private ArrayList<ArticleXmlResponseObject> articles;

	public ShopRunShopResponseObject getShop() {
		return shop;
	}


	public void setShop(ShopRunShopResponseObject shop) {
		this.shop = shop;
	}


	public SyncRequest getNonPurchase() {
		return nonPurchase;
	}


	public void setNonPurchase(SyncRequest nonPurchase) {
		this.nonPurchase = nonPurchase;
	}


	public ArrayList<ArticleXmlResponseObject> getArticles() {
		return articles;
	}


	public void setArticles(ArrayList<ArticleXmlResponseObject> articles) {
		this.articles = articles;
	}
}
