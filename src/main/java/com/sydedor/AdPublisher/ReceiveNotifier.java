package com.sydedor.AdPublisher;

/**
 * Told of each reward the wall reports: currency name, amount received, total, server order id and
 * the client user id.
 */
public interface ReceiveNotifier {
   void GetReceiveResponse(String resName, float resMoney, float totalMoney, String exchangeMoney, String newUserName);
}
