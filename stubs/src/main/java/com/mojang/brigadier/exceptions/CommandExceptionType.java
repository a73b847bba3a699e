// Stand-in for com.mojang.brigadier.exceptions.CommandExceptionType (Brigadier): not the real code.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
