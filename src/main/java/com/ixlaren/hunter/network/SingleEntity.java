package com.ixlaren.hunter.network;

/**
 * One Douban search hit (a book, film or album): its title.
 */
public class SingleEntity {

	private String name;

	public SingleEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
