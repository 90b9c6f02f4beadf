/*
 * Holds one person's name, surname, patronymic, age, weight and leg value, each set once by the
 * constructor in private fields.
 */
package com.github.prilavio.kneeapp.data;

public class UserCardData {

    private String name;
    private String surname;
    private String patronymic;
    private int age;
    private float weight;
    private float leg;

    public UserCardData(String name, String surname, String patronymic, int age, float weight, float leg) {
        this.name = name;
        this.surname = surname;
        this.patronymic = patronymic;
        this.age = age;
        this.weight = weight;
        this.leg = leg;
    }
}
