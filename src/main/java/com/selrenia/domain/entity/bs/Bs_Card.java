/*
 * Binds the class to the Bs_Card table without declaring any columns.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Table;

@Table(name = "Bs_Card")
public class Bs_Card {
	public Bs_Card() {
	}
}
