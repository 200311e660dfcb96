/*
 * Holds one JsonBean.JsonHead value behind a plain getter and setter; the field is
 * package-private, so code in the same package can also set it directly.
 */
package com.melsania.fresh.bean;

import com.melsania.fresh.bean.JsonBean.JsonHead;

public class HeadBneam {
	JsonHead head;

	public JsonHead getHead() {
		return head;
	}

	public void setHead(JsonHead head) {
		this.head = head;
	}


	
}
