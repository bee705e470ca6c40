/*
 * Serializable pair of a cardno and an idCard, both Strings with plain accessors and no
 * validation; toString prints idCard under the label id_card.
 */
package com.renleno.szicity.model;

import java.io.Serializable;

public class GasStatusInformationModel implements Serializable {

	private String cardno;
	private String idCard;

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	@Override
	public String toString() {
		return "GasStatusInformationModel [cardno=" + cardno + ", id_card="
				+ idCard + "]";
	}

}
