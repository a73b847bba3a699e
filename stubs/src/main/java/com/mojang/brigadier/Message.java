// Stand-in for com.mojang.brigadier.Message (Brigadier): not the real code.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
