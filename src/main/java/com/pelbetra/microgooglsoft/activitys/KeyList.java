/*
 * Declares a raw ArrayList subtype that adds no members.
 */
package com.pelbetra.microgooglsoft.activitys;

import java.util.ArrayList;

public final class KeyList extends ArrayList {
}
