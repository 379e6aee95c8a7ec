/*
 * Has no fields, so only its type carries the message.
 */
package com.rallavo.imtapp.event;

public class LoginEvent {
}
