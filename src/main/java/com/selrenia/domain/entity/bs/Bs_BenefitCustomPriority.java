/*
 * Persisted priority record that xUtils maps to table Bs_BenefitCustomPriority; its id is supplied
 * rather than generated, and only the priority number is read back.
 */
package com.selrenia.domain.entity.bs;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Priority of a benefit type; Bs_BenefitCustom.priorityId refers to its id.
 */
@Table(name = "Bs_BenefitCustomPriority")
public class Bs_BenefitCustomPriority {
    @Column(name = "ID", isId = true, autoGen = false)
    private Long id;
    @Column(name = "priority")
    private int priority;

    public int getPriority() {
        return priority;
    }
}
