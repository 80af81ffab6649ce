/*
 * Single-method callback that lets a list hand a tapped element to its host screen without knowing
 * that screen's class.
 */
package app.list;

import com.pelbetra.microgooglsoft.PasswordManger.security.SecureElement;

/**
 * What AccountListAdapter calls back on its screen: a tapped element is opened for editing.
 */
public interface ManagerCallback {
    void openEditPassword(SecureElement element);
}
