package app.effect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlitchEffectTest {

    @Test
    public void blockOffsetFollowsTheAberrationWindowInSeconds() {
        GlitchEffect effect = new GlitchEffect();
        effect.setTimeStamp(1500L); // 1.5 s: 0.1 s into the third 0.7 s step
        assertEquals(5f, effect.glitchFilter.offsetAmount, 0.01f);
        effect.setTimeStamp(1000L); // 0.3 s into the step: past the 0.2 s window
        assertEquals(0f, effect.glitchFilter.offsetAmount, 0f);
    }
}
