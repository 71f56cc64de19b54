/*
 * Builds a fixed catalogue of seven constellations from hard-coded data. Each gets an id, a
 * translation key and a centre, then a list of star points, a path of indices into those points
 * and a list of costs. Every call builds a new list of new objects, so progress, completion and
 * animation values stored on the returned objects belong only to that call's result. Ids 0 to 6
 * match list positions because constellations are added in id order.
 */
package com.yourname.space_and_constellations.constellation;

import java.util.ArrayList;
import java.util.List;

public class ConstellationManager {

    /**
     * Nothing is cached; each call repeats the full construction below.
     */
    public static List<Constellation> getConstellations() {
        List<Constellation> list = new ArrayList<>();

        // 0. БОЛЬШАЯ МЕДВЕДИЦА (Ursa Major)
        Constellation dipper = new Constellation(0, "constellation.space_and_constellations.ursa_major", 500, 500);
        // Point coordinates stay within about ±210 of zero, while the centres passed to the
        // constructors range into the thousands.
        dipper.points.add(new ConstellationPoint(-150, -50));
        dipper.points.add(new ConstellationPoint(-80, -60));
        dipper.points.add(new ConstellationPoint(-20, -20));
        dipper.points.add(new ConstellationPoint(40, 20));
        dipper.points.add(new ConstellationPoint(35, 80));
        dipper.points.add(new ConstellationPoint(120, 100));
        dipper.points.add(new ConstellationPoint(140, 40));
        // Path entries index into points, so with 7 points each must be 0 to 6. The final 3
        // revisits point 3, closing the loop of the outline.
        dipper.path = new int[]{0, 1, 2, 3, 4, 5, 6, 3};
        // Seven costs for eight path entries, rising from 15 to 50 along the list.
        dipper.costs = new int[]{15, 15, 25, 30, 35, 40, 50};
        list.add(dipper);

        // 1. ЛЕВ (Leo)
        Constellation leo = new Constellation(1, "constellation.space_and_constellations.leo", 1500, -1000);
        leo.points.add(new ConstellationPoint(80, -80));    // Голова
        leo.points.add(new ConstellationPoint(40, -60));
        leo.points.add(new ConstellationPoint(30, -20));
        leo.points.add(new ConstellationPoint(40, 60));     // Туловище
        leo.points.add(new ConstellationPoint(-120, 50));   // Хвост (Денебола)
        leo.points.add(new ConstellationPoint(-40, -20));   // Спина
        // The path ends on 2, a second visit that links the back (point 5) to the body.
        leo.path = new int[]{0, 1, 2, 3, 4, 5, 2};
        leo.costs = new int[]{15, 25, 30, 40, 45, 60};
        list.add(leo);

        // 2. КОЗЕРОГ (Capricornus)
        Constellation capricorn = new Constellation(2, "constellation.space_and_constellations.capricorn", -1500, 800);
        capricorn.points.add(new ConstellationPoint(100, -60));   // Рога
        capricorn.points.add(new ConstellationPoint(0, -40));
        capricorn.points.add(new ConstellationPoint(-100, -50));  // Хвост
        capricorn.points.add(new ConstellationPoint(-40, 40));    // Рыба
        capricorn.points.add(new ConstellationPoint(40, 80));
        // Ending on 0 again closes the outline into a ring of five points.
        capricorn.path = new int[]{0, 1, 2, 3, 4, 0};
        capricorn.costs = new int[]{20, 30, 35, 40, 50};
        list.add(capricorn);
        // 3. РЫБЫ (Pisces)
        Constellation pisces = new Constellation(3, "constellation.space_and_constellations.pisces", -1700, -1700);
        // Западная группа (0-1)
        pisces.points.add(new ConstellationPoint(-40, -140)); // 0
        pisces.points.add(new ConstellationPoint(-10, -100)); // 1
        // Северная группа (2-7)
        pisces.points.add(new ConstellationPoint(-50, -80));  // 2
        pisces.points.add(new ConstellationPoint(-70, -40));  // 3
        pisces.points.add(new ConstellationPoint(-90, 0));    // 4
        pisces.points.add(new ConstellationPoint(-110, 40));  // 5
        pisces.points.add(new ConstellationPoint(-130, 80));  // 6
        pisces.points.add(new ConstellationPoint(-150, 120)); // 7
        // Общая центральная нить (8-13)
        pisces.points.add(new ConstellationPoint(-100, 115));  // 8
        pisces.points.add(new ConstellationPoint(-50, 110));  // 9
        pisces.points.add(new ConstellationPoint(0, 105));  // 10
        pisces.points.add(new ConstellationPoint(50, 100));   // 11
        pisces.points.add(new ConstellationPoint(100, 95));   // 12
        pisces.points.add(new ConstellationPoint(150, 90));   // 13
        // Южная группа с узелком (14-18)
        // Хвост (14-15)
        pisces.points.add(new ConstellationPoint(160, 125));  // 14 (Окончание верхнего хвоста)
        pisces.points.add(new ConstellationPoint(195, 125));  // 15 (Начало зигзага/шпульки)

// Зигзаг (16-17)
        pisces.points.add(new ConstellationPoint(210, 90));   // 16
        pisces.points.add(new ConstellationPoint(190, 60));   // 17

// Соединительный узел на животе (18)
        pisces.points.add(new ConstellationPoint(160, 65));   // 18

        // With 19 points (0 to 18) every index must stay below 19. The path opens 1, 0, 2, 1, 2,
        // so points 1 and 2 are each visited twice. The final 13 joins the knot at 18 back to the
        // end of the central thread.
        pisces.path = new int[]{1, 0, 2, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 13};
        // Nineteen costs in groups of four, stepping from 10 up to 50, with 60 last.
        pisces.costs = new int[]{10, 10, 10, 10, 20, 20, 20, 20, 30, 30, 30, 30, 40, 40, 40, 40, 50, 50, 60};
        list.add(pisces);

        // 4. УДОЧКА (Fishing Rod)
        Constellation rod = new Constellation(4, "constellation.space_and_constellations.fishing_rod", -2500, 2500);
        rod.points.add(new ConstellationPoint(-200, 200));
        rod.points.add(new ConstellationPoint(-150, 150));
        rod.points.add(new ConstellationPoint(-100, 100));
        rod.points.add(new ConstellationPoint(-50, 50));
        rod.points.add(new ConstellationPoint(0, 0));
        rod.points.add(new ConstellationPoint(50, -50));
        rod.points.add(new ConstellationPoint(50, 0));
        rod.points.add(new ConstellationPoint(50, 50));
        rod.points.add(new ConstellationPoint(50, 100));
        rod.points.add(new ConstellationPoint(50, 150));
        rod.points.add(new ConstellationPoint(25, 150));
        rod.points.add(new ConstellationPoint(25, 125));
        // Visits each of the 12 points once, in list order, with no return to an earlier point.
        rod.path = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
        // Twelve costs, one per path entry, increasing from 10 to 50.
        rod.costs = new int[]{10, 15, 20, 20, 25, 25, 30, 30, 35, 35, 40, 50};
        list.add(rod);
        // 5. ОФИУХ (Ophiuchus)
        Constellation ophiuchus = new Constellation(5, "constellation.space_and_constellations.ophiuchus", -2500, -500);
        // Коса (0-3)
        ophiuchus.points.add(new ConstellationPoint(-120, -30)); // 0 (Начало батогов)
        ophiuchus.points.add(new ConstellationPoint(-95, -45));  // 1
        ophiuchus.points.add(new ConstellationPoint(-70, -60));  // 2 (Треугольник)
        ophiuchus.points.add(new ConstellationPoint(-45, 105));  // 3 (Наконечник/Алмаз)
        // Корпус (4-8)
        ophiuchus.points.add(new ConstellationPoint(35, 115));   // 4 (Левое бедро)
        ophiuchus.points.add(new ConstellationPoint(85, 30));    // 5 (Правая рука)
        ophiuchus.points.add(new ConstellationPoint(70, -60));   // 6 (Плечо)
        ophiuchus.points.add(new ConstellationPoint(0, -140));   // 7 (Голова)
        ophiuchus.points.add(new ConstellationPoint(95, -40));   // 8 (Правое плечо)

        ophiuchus.points.add(new ConstellationPoint(120, -20));  // 9 (Компресс на правом плече)
        // The path goes 7, 2, 7, 6 and retraces the edge between 7 and 2 and the edge between 6
        // and 7. It then branches from 6 to 8 and 9.
        ophiuchus.path = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 2, 7, 6, 8, 9};
        // Ten costs, rising from 15 to 65.
        ophiuchus.costs = new int[]{15, 20, 25, 30, 35, 40, 45, 50, 55, 65};
        list.add(ophiuchus);
        // 6. ДЕВА (Virgo)
        Constellation virgo = new Constellation(6, "constellation.space_and_constellations.virgo", 0, -2200);
        virgo.points.add(new ConstellationPoint(-100, 100)); // 0 (Spica)
        virgo.points.add(new ConstellationPoint(-60, 40)); // 1
        virgo.points.add(new ConstellationPoint(-20, 0)); // 2
        virgo.points.add(new ConstellationPoint(-50, -30)); // 3
        virgo.points.add(new ConstellationPoint(-70, -70)); // 4 (Vindemiatrix)
        virgo.points.add(new ConstellationPoint(20, -20)); // 5
        virgo.points.add(new ConstellationPoint(60, -60)); // 6
        virgo.points.add(new ConstellationPoint(100, -80)); // 7 (Porrima)
        virgo.points.add(new ConstellationPoint(10, 50)); // 8
        virgo.points.add(new ConstellationPoint(40, 90)); // 9
        virgo.points.add(new ConstellationPoint(80, 110)); // 10
        virgo.points.add(new ConstellationPoint(120, 130)); // 11 (Zavijava)
        virgo.points.add(new ConstellationPoint(60, 20)); // 12
        // Point 2 is a hub; each arm is walked out and back. The first arm is 2-3-4-3-2. The
        // second is 2-5-6-7-6-5, which carries on 5-12-8 into the arm 8-9-10-11-10-9-8, and the
        // path returns to 2.
        virgo.path = new int[]{0, 1, 2, 3, 4, 3, 2, 5, 6, 7, 6, 5, 12,8, 9, 10, 11, 10, 9, 8, 2};
        // Thirteen costs, all equal to 10.
        virgo.costs = new int[]{10, 10, 10, 10, 10, 10, 10, 10, 10, 10,10,10,10};
        list.add(virgo);

        // The caller owns the returned list and may change it without affecting later calls.
        return list;
    }
}
