/* Stand-in for the Leonids particle library's particle system (not served by any registry): emits a drawable as particles that fly out from a point, turn, and fade, drawn in a view laid over the activity. */
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Particle system: configure the ranges, then emit(x, y, perSecond) starts emitting at a point,
 * updateEmitPoint(x, y) moves the point and stopEmitting() stops emitting. Live particles finish
 * their life, then the overlay view is removed.
 */
public class ParticleSystem {

    /** Time between two animation steps, in ms. */
    private static final long FRAME_MS = 16;

    private final ViewGroup parent;
    private final Drawable drawable;
    private final int maxParticles;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final ParticleView view;

    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private float minRotationSpeed, maxRotationSpeed;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator;

    private int emitX, emitY;
    private int particlesPerSecond;
    private boolean emitting;
    private float pendingParticles;
    private long lastStep;

    /**
     * @param maxParticles most particles alive at once
     * @param drawableRes  the image of one particle
     * @param timeToLive   life of one particle, in ms
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.parent = (ViewGroup) activity.getWindow().getDecorView();
        this.drawable = ContextCompat.getDrawable(activity, drawableRes);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.view = new ParticleView(activity);
    }

    /** Scale range of new particles. */
    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    /** Speed range of new particles, in px per ms, in a random direction. */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    /** Rotation speed range of new particles, in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Particles fade out over the last millis of their life, following the interpolator. */
    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        this.fadeOutMillis = millis;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Starts emitting particlesPerSecond particles from (x, y), in window coordinates. */
    public void emit(int x, int y, int particlesPerSecond) {
        this.emitX = x;
        this.emitY = y;
        this.particlesPerSecond = particlesPerSecond;
        this.emitting = true;
        if (view.getParent() == null) {
            parent.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lastStep = SystemClock.uptimeMillis();
            view.postDelayed(step, FRAME_MS);
        }
    }

    /** Moves the emission point. */
    public void updateEmitPoint(int x, int y) {
        this.emitX = x;
        this.emitY = y;
    }

    /** Stops emitting; the particles alive finish their life. */
    public void stopEmitting() {
        emitting = false;
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - lastStep;
            lastStep = now;
            Iterator<Particle> it = particles.iterator();
            while (it.hasNext()) {
                Particle p = it.next();
                p.age += elapsed;
                if (p.age >= timeToLive) {
                    it.remove();
                } else {
                    p.x += p.speedX * elapsed;
                    p.y += p.speedY * elapsed;
                    p.rotation += p.rotationSpeed * elapsed / 1000f;
                }
            }
            if (emitting) {
                pendingParticles += particlesPerSecond * elapsed / 1000f;
                while (pendingParticles >= 1 && particles.size() < maxParticles) {
                    particles.add(newParticle());
                    pendingParticles--;
                }
                pendingParticles = Math.min(pendingParticles, 1);
            }
            view.invalidate();
            if (emitting || !particles.isEmpty()) {
                view.postDelayed(this, FRAME_MS);
            } else {
                parent.removeView(view);
            }
        }
    };

    private Particle newParticle() {
        Particle p = new Particle();
        p.x = emitX;
        p.y = emitY;
        double angle = random.nextDouble() * 2 * Math.PI;
        float speed = range(minSpeed, maxSpeed);
        p.speedX = (float) (speed * Math.cos(angle));
        p.speedY = (float) (speed * Math.sin(angle));
        p.scale = range(minScale, maxScale);
        p.rotationSpeed = range(minRotationSpeed, maxRotationSpeed);
        return p;
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** One particle: position and speed in px and px/ms, rotation in degrees, age in ms. */
    private static class Particle {
        float x, y, speedX, speedY, scale, rotation, rotationSpeed;
        long age;
    }

    /** Overlay drawing the live particles; it takes no touches. */
    private class ParticleView extends View {

        ParticleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            for (Particle p : particles) {
                float alpha = 1f;
                long fadeStart = timeToLive - fadeOutMillis;
                if (fadeOutMillis > 0 && p.age > fadeStart) {
                    alpha = 1f - fadeOutInterpolator.getInterpolation((p.age - fadeStart) / (float) fadeOutMillis);
                }
                drawable.setAlpha((int) (255 * alpha));
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.scale(p.scale, p.scale);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
