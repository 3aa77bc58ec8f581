package com.jh.voiceannouncementinterface;

import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;

/** Stand-in for the voice announcement component's interface (outside this project): reads a business text aloud. */
public interface IVoiceControllerInterface {
    void getVoiceController(int type, BusinessContentDTO content);
}
