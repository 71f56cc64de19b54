package com.yourname.space_and_constellations.constellation;

import java.util.ArrayList;
import java.util.List;

/**
 * Points are drawn by following path; currentIndex tracks progress along path. The state fields
 * are per instance and start cleared.
 */
public class Constellation {
    public int id;
    public String name;
    public String translationKey;
    public float cx, cy; // Координаты центра созвездия
    public List<ConstellationPoint> points = new ArrayList<>();
    /**
     * Entries index into points, and a repeated index revisits a star.
     */
    public int[] path; // Последовательность точек для соединения (алгоритм рисования)
    public int[] costs; // Стоимость перехода к следующей точке из path
    public int currentIndex = 0; // Текущий прогресс сборки созвездия
    public boolean isCompleted = false;

    public float completionAnim = 0.0f;

    public Constellation(int id, String translationKey, float cx, float cy) {
        this.id = id;
        this.translationKey = translationKey;
        this.cx = cx;
        this.cy = cy;
    }
}
