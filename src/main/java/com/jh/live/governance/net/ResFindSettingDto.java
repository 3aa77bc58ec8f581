/*
 * Declares an empty outer type whose nested GameSetting has no fields or methods.
 */
package com.jh.live.governance.net;

/** Find-the-fault game answer; only its nested type is named (by FindFaultInterface). */
public class ResFindSettingDto {
    public static class GameSetting {
    }
}
