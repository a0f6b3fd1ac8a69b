/*
 * Keeps one process-wide list of UserEntry objects and lets callers merge in a fresh list, test
 * membership and look up an entry by name.
 */
package com.taltalia.qvfun.publico.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserRegistry {
	public static List<UserEntry> users = new ArrayList<>();

	/**
	 * Names are looked up in the old registry before it is cleared. A matching existing object
	 * gets the new userId, username, title and index, keeps its other fields, and replaces the
	 * incoming object inside qvUsers itself. The registry then holds exactly the entries of
	 * qvUsers, sorted.
	 */
	public static void mergeUsers(List<UserEntry> qvUsers) {
		for (int i=0; i<qvUsers.size(); i++) {
			UserEntry qvUser = qvUsers.get(i);
			UserEntry user  = findUser(qvUser.getName());

			if (user != null) {
				user.setUserId(qvUser.getUserId());
				user.setUsername(qvUser.getUsername());
				user.setTitle(qvUser.getTitle());
				user.setIndex(qvUser.getIndex());
				qvUsers.set(i, user);
			}
		}

		users.clear();
		users.addAll(qvUsers);
		Collections.sort(users);
	}

	public static boolean containsUser(UserEntry qvUser) {
		for (int i=0; i<users.size(); i++) {
			if (users.get(i).getName().equals(qvUser.getName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the first entry whose name equals the argument, or null if none does.
	 */
	public static UserEntry findUser(String name) {
		for (int i=0; i<users.size(); i++) {
			UserEntry user = users.get(i);
			if (user.getName().equals(name)) {
				return user;
			}
		}

		return null;
	}
}
