/*
 * Immutable pair of a card number and a name, both set once by the constructor.
 */
package com.daltetia.yyd.thirdCode.eventBus;

public class HasReadCardEvent {
    public String getCardNumber() {
        return cardNumber;
    }

    public String getName() {
        return name;
    }

    private String cardNumber;
    private String name;

    /**
     * The dname argument is stored as name.
     */
    public HasReadCardEvent(String cardNumber, String dname){
        this.cardNumber = cardNumber;
        this.name = dname;
    }
}
